/*
 * Background task that casts its first two parameters to strings and sends them to
 * ApiClient2.sendFriendAction, keeping the reply in result. A ServiceException is stored in error
 * and makes runInBackground return false; otherwise it returns true.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

public final class AccountLoginTask extends CallbackTask {

	private Context context;
	private ApiClient2 service;
	
	public AccountLoginTask(Context paramContext,
			TaskListener paramOnTaskExecuteListener) {
		
		super(paramOnTaskExecuteListener);
		
		this.context = paramContext;
		
	}

	@Override
	protected final Boolean runInBackground(Object... params) {
		
		Boolean result = true;
		
		// The client is looked up on the first run and reused after that.
		if(service == null) {
			service = ApiClient2.getInstance(this.context);
		}
		
		try {

			 // Callers must pass at least two String parameters, or the casts and indexing throw
			 // outside the catch.
			 String target = (String) params[0];
			 String type = (String) params[1];
			 
			 this.result = service.sendFriendAction(target, type);

		} catch (ServiceException e) {

			e.printStackTrace();
			
			this.error = e;
			
			result = false;

		}
		
		return result;
	}

}
