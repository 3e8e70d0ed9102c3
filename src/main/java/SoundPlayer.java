/*
 * Plays background music through MMAPI players: load creates and realizes one Player per resource
 * path, and play starts track 0 looping on the channel picked by bit 0 of its channel byte.
 * activePlayers and playerState are indexed by channel and record which player is live and which
 * track index it plays, with -1 meaning none. setEnabled(false) and stopAll stop the live player
 * without closing it; only a later load closes players.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
{
	private static final String[] mimeTypes = { "audio/midi", "audio/x-wav" };
	private int trackCount;
	private byte[] channelMap;
	private Player[] players;
	private boolean enabled = true;
	private boolean loaded;
	private int[] volumes;
	private Player[] activePlayers;
	private int[] playerState;
  
	public SoundPlayer(int channels)
	{
		this.trackCount = 1;
		this.volumes = new int[1];
		this.activePlayers = new Player[1];
		this.playerState = new int[1];
		for (int j = 1; j-- != 0;)
		{
			this.volumes[0] = 100;
			// -1 marks the channel as idle, which makes the first play select a fresh player.
			this.playerState[0] = (-1);
		}
	}
  
	private Player createPlayer(Player player, String path, int typeIndex)
	{
		try
		{
			player = Manager.createPlayer(getClass().getResourceAsStream(path), mimeTypes[typeIndex]);
			player.realize();
			return player;
		}
		catch (Throwable e)
		{
			// Non-null only if createPlayer succeeded and realize then threw; a failed track is
			// stored as null.
			if (player != null) {
				player.close();
			}
		}
		return null;
	}
  
	public final boolean load(String[] paths, byte[] types, byte[] channels)
	{
		if (this.loaded)
		{
			for (int i = 0; i < this.channelMap.length; i++)
			{
				int channel = (this.channelMap[i] & 0x1) == 0 ? 0 : 1;
				// Before the old players are closed, a channel that is playing this track is
				// stopped and marked idle.
				if (this.playerState[channel] == i)
				{
					this.playerState[channel] = (-1);
					stopTrack(channel);
				}
				this.players[i].close();
				this.players[i] = null;
			}
			this.channelMap = null;
			this.loaded = false;
		}
		this.channelMap = channels;
		this.players = new Player[paths.length];
		for (int j = 0; j < paths.length; j++) {
			this.players[j] = createPlayer(this.players[j], paths[j], types[j]);
		}
		this.loaded = true;
		return true;
	}
  
	public final boolean play(int soundIndex, int flags)
	{
		if (this.enabled && this.loaded)
		{
			int channel = (this.channelMap[0] & 0x1) == 0 ? 0 : 1;
			if (this.volumes[channel] == 0) {
				return true;
			}
			// State 0 means track 0 is already selected on this channel, so it is stopped and its
			// media time reset instead of swapping in a new player.
			if (this.playerState[channel] != 0)
			{
				stopTrack(channel);
				this.activePlayers[channel] = this.players[0];
			}
			else
			{
				try
				{
					this.activePlayers[channel].stop();
					this.activePlayers[channel].setMediaTime(-1L);
				}
				catch (Throwable e) {}
			}
			// Reached with null when track 0 failed to load.
			if (this.activePlayers[channel] == null) {
				return false;
			}
			// A loop count of -1 repeats the track until it is stopped.
			this.activePlayers[channel].setLoopCount(-1);
			try
			{
				this.activePlayers[channel].prefetch();
				VolumeControl volumeControl;
				if ((volumeControl = (VolumeControl)this.activePlayers[channel].getControl("VolumeControl")) != null) {
					volumeControl.setLevel(this.volumes[channel]);
				}
				this.activePlayers[channel].start();
			}
			catch (Throwable e)
			{
				this.playerState[channel] = (-1);
				return false;
			}
			this.playerState[channel] = 0;
			return true;
		}
		return true;
	}
  
	public final void stopAll()
	{
		for (int i = 0; i < this.trackCount; i++) {
			stopTrack(i);
		}
	}
  
	private void stopTrack(int channel)
	{
		if (this.activePlayers[channel] == null) {
			return;
		}
		try
		{
			int state;
			if (((state = this.activePlayers[channel].getState()) == Player.PREFETCHED) || (state == Player.STARTED)) {
				this.activePlayers[channel].stop();
			}
		}
		catch (Throwable e) {}
		this.activePlayers[channel] = null;
		this.playerState[channel] = (-1);
	}
  
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		if (!enabled) {
			stopAll();
		}
	}
}
