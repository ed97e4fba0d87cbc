package com.platform.base;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.utility.Utility;

/**
 * This class will check network connection before processing async,
 * and asks the user to enable the network if there is no connection.
 * @intro Asynchronous with network
 * @Language Java
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class AsynNetworkBase {
	private Context context;
	private boolean isAvailableNetwork;
	private OnCloseListener onCloseListener;
	private boolean isQuerySqlite;
	ConfirmDialogActivity confirmDialogActivity;
	
	/**
	 * 
	 * @param context
	 */
	public AsynNetworkBase(Context context){
		this.context = context;
		isQuerySqlite = false;
		isAvailableNetwork = false;
	}
	
	/**
	 * 
	 * @param context
	 * @param isQuerySqlite: run even without network
	 */
	public AsynNetworkBase(Context context, boolean isQuerySqlite){
		this(context);
		this.isQuerySqlite = isQuerySqlite;
	}
	
	/**
	 * execute.
	 */
	protected void execute(){
		// Network state is re-read on every call, so isAvailableNetwork reflects only the most
		// recent execute.
		isAvailableNetwork = Utility.checkNet(context);
		// With isQuerySqlite set, runAsync runs even when offline. runAsync is called directly on
		// the calling thread, so any threading is up to the subclass.
		if(isAvailableNetwork || isQuerySqlite){
			runAsync();
		}else{
			showMessagebox();
		}
	}

	/**
	 * execute, showing the no-network dialog only if isShowMsg is set.
	 */
	protected void execute(boolean isShowMsg){
		isAvailableNetwork = Utility.checkNet(context);
		if(isAvailableNetwork || isQuerySqlite){
			runAsync();
		}else{
			// With isShowMsg false, an offline call does nothing at all.
			if(isShowMsg)showMessagebox();
		}
	}
	
	/**
	 * implement network process in this method!
	 */
	public abstract void runAsync();
	
	/**
	 * implement sqlite process in this method!
	 */
	public void runSqlite(){
		
	}
	
	public void showMessagebox(){
		confirmDialogActivity = Utility.showMessageBox(context, new OnConfirmDialogClickImpl(), false);
	}
	public void setOnCloseListener(OnCloseListener onCloseListener){
		this.onCloseListener = onCloseListener;
	}
	public boolean isAvailableNetwork(){
		return isAvailableNetwork;
	}
	class OnConfirmDialogClickImpl implements OnConfirmDialogClick{
		@Override
		public void yesClick() {
			// The dialog reference is stored only after showMessageBox returns. Until then a yes
			// click is ignored.
			if(confirmDialogActivity != null){
				confirmDialogActivity.dismiss();
				// The retry always uses the dialog-showing execute, so a retry that is still
				// offline shows the dialog again.
				execute();
			}
		}

		@Override
		public void noClick() {
			try {
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			} catch (Exception e) {
 				Log.e("ERROR", Utility.getDefaultErrorMessage(context, e));
 				Toast.makeText(context, Utility.getDefaultErrorMessage(context, e), Toast.LENGTH_SHORT).show();
			}
			
		}	 	
		
		@Override
		public void onClose() {
			if(onCloseListener != null)onCloseListener.onCloseClick();
			
		}
	}
}
