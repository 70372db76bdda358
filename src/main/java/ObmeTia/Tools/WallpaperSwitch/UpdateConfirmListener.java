/*
 * OK handler of the update dialog. It opens Welcome's newUrl with an ACTION_VIEW intent, reaching
 * Welcome through the UpdateClickListener that built the dialog.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final UpdateClickListener parent;


	UpdateConfirmListener(UpdateClickListener parent)
	{
		this.parent = parent;
	}


	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		Uri uri = Uri.parse(parent.activity.newUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		parent.activity.startActivity(intent);
	}
}
