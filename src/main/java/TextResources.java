/*
 * Looks up strings by key in the bundled /text.csr resource and caches values that were found. The
 * resource holds an int count and then that many UTF key/value pairs. Each cache miss reads it
 * again from the start and returns the trimmed value of the first key that matches. If the key is
 * absent or reading fails, it returns null.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

final class TextResources {

  private Hashtable cache;
  
  TextResources(){

    cache = new Hashtable(); }

  private String lookupResource(String key) {

    DataInputStream dataIn=null;
    InputStream stream=null;
    try {
      stream = getClass().getResourceAsStream("/text.csr");
      dataIn = new DataInputStream(stream);
      for(int remaining = dataIn.readInt(); remaining > 0; --remaining) {
        String entryKey = dataIn.readUTF();
        String entryValue = dataIn.readUTF();
        if(entryKey.equals(key))
          return entryValue.trim();
      }
    } catch(Throwable e) {
      System.out.println ("ERROR executing getString: " + e.toString());
    }finally{
      if(stream!=null){
        try{
        stream.close();
        } catch(Throwable t){}}}
    System.out.println ("WARNING getString(" + key + ") returns null!");
    return null;
  }
  final String getString(String key){
  if(this.cache.containsKey(key))
    return(String)this.cache.get(key);
   // Missing keys are not cached, so each request for one reads the resource again.
   String value=this.lookupResource(key);
    // Hashtable does not accept null values
    if(value!=null)
      this.cache.put(key,value);
  return value;
  }
}
