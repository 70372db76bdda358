/*
 * Filters directory listings down to audio files, accepting a name when it ends in .mp3, .aac or
 * .wma, in any letter case.
 */
package ObmeTia.Tools.WallpaperSwitch;

import java.io.File;
import java.io.FilenameFilter;

public class AudioFileFilter implements FilenameFilter{
	public boolean isMp3(String str) {  
		  return str.toLowerCase().endsWith(".mp3");  
	}
	
	public boolean accept(File dir, String filename) {
		return (isMp3(filename) || isAcc(filename) || isWma(filename));
	}
	
	public boolean isAcc(String str) {
		return str.toLowerCase().endsWith(".aac");
	}
	
	public boolean isWma(String str) {
		return str.toLowerCase().endsWith(".wma");
	}
}
