/*
 * Starts a StartupTask for the Begining activity when a message with what equal to 1 arrives;
 * messages with any other what value are ignored.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.os.Handler;
import android.os.Message;

class BeginHandler extends Handler {

	final Begining begining;
	
	BeginHandler(Begining parent){
		begining = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	    
	    if(msg.what==1){
	    	StartupTask task = new StartupTask(begining);
	    	task.execute(new Integer[]{0});
	    }
	}
}
