/*
 * Renders folder rows with a checkbox for selection mode, keeping each row's checked state in the
 * owner's checkedItems array rather than in the views. The constructor replaces that array with
 * one entry per folder, all true, getView copies texts and stored state into each row, and
 * FolderItemClickListener writes toggles back.
 */
package ObmeTia.Tools.WallpaperSwitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class FolderCheckAdapter extends SimpleAdapter{

	final Local_FolderList owner;
	
	LayoutInflater inflater;    //布局装载器对象
    List data;
	int layoutResource; 
	String[] fromKeys;
	int[] toIds;
    
	public FolderCheckAdapter(Local_FolderList parent,Context context, List aData,  
            int resource, String[] from, int[] to) {  
		
		super(context, aData, resource, from, to);
		
		owner = parent;
		// Sized from the data at construction, so each new adapter resets the selection; getView
		// indexes it by position, which must stay below this size.
		owner.checkedItems = new boolean[aData.size()];
		
        inflater = LayoutInflater.from(context);
        data = aData;
        layoutResource = resource;
        fromKeys = from;
        toIds = to;
        
        //所有选项都选中
        for(int i=0; i<owner.checkedItems.length; i++){
        	owner.checkedItems[i] = true;
        }
        
    } 
	
	@Override
	public int getCount(){
		return data.size();
	}
	
	@Override
	public Object getItem(int position){
		return super.getItem(position);
	}
	
	@Override
	public long getItemId(int position){
		return super.getItemId(position);
	}
	
	@Override
    public View getView(int position,View convertView,ViewGroup parent){
		
		// Recycled rows are reused as they are; every text field and the checkbox are rewritten
		// below, so no earlier row's state remains.
		if(convertView==null){
			convertView = inflater.inflate(layoutResource, null);
		}
		
		for(int i=0;i<toIds.length;i++){    //通过id找到相关TextView
            ((TextView) convertView.findViewById(toIds[i])).setText(((Map<String,String>)data.get(position)).get(fromKeys[i]));
        }
		
        //填充内容
		((CheckBox) convertView.findViewById(R.id.itemlist_checkbox)).setChecked(owner.checkedItems[position]);

		return convertView;
	}
}
