/**
 * Prints lines to standard output indented four spaces per level; each printAndIndent needs a
 * later outdentAndPrint to restore depth.
 */
public final class Log
{

	private static int depth = 0;
	private static String indent = "    ";

	public static void printAndIndent(String text)
	{
		printLine (text);
		depth++;
	}

	public static void outdentAndPrint(String text)
	{
		depth--;
		printLine (text);
	}

	public static void printLine(String text)
	{
		for (int i = 0; i < depth; i++)
			System.out.print (indent);
		System.out.println (text);
	}


}
