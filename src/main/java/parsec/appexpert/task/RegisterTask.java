package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

public final class RegisterTask extends CallbackTask {

	private Context context;
	private ApiClient2 service;
	
	public RegisterTask(Context paramContext,
			TaskListener paramOnTaskExecuteListener) {
		
		super(paramOnTaskExecuteListener);
		
		this.context = paramContext;
		
	}

	@Override
	protected final Boolean runInBackground(Object... params) {
		
		Boolean result = true;
		
		if(service == null) {
			service = ApiClient2.getInstance(this.context);
		}
		
		try {

			 String type = (String) params[0];
			 String zone = (String) params[1];
			 String rand = (String) params[2];
			 String signature = (String) params[3];
			 String file = (String) params[4];
			 String nextMilestoneLeft = (String) params[5];
			 
			 if(type.equals("3")) {
				 this.result = service.updateProfileStatus(type, zone, rand, signature, file, nextMilestoneLeft);
			 }
			 else if(type.equals("0")) {
				 this.result = service.getProfile(type, zone, rand, signature, file, nextMilestoneLeft);
			 }
			 
		} catch (ServiceException e) {

			e.printStackTrace();
			
			this.error = e;
			
			result = false;

		}
		
		return result;
	}

}
