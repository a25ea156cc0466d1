/*
 * Background task that loads home data through ApiClient2.getHome into result and ignores its
 * parameters; any exception is stored in error and makes it return false.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

public final class SyncTask extends CallbackTask {

	private Context context;
	private ApiClient2 service;
	
	public SyncTask(Context paramContext,
			TaskListener paramOnTaskExecuteListener) {
		
		super(paramOnTaskExecuteListener);
		
		this.context = paramContext;
		
	}

	@Override
	protected final Boolean runInBackground(Object... params) {
		
		Boolean result = true;
		
		try {

			 // The client lookup is inside the try, so a failure while getting it is also reported
			 // as false.
			 if(service == null) {
				 service = ApiClient2.getInstance(this.context);
			 }
			 
			 this.result = service.getHome();

		} catch (Exception e) {

			e.printStackTrace();
			
			this.error = e;
			
			result = false;

		}
		
		return result;
	}

}
