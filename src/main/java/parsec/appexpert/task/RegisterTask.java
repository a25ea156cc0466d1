/*
 * Background task that takes six String parameters in order: act, fid, nickname, avatar URL,
 * signature and background image. With act "3" it calls updateProfileStatus and with "0" it calls
 * getProfile, passing all six and keeping the reply in result. Any other act leaves result unset
 * and still returns true. A ServiceException is stored in error and returns false.
 */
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

			 String act = (String) params[0];
			 String fid = (String) params[1];
			 String nickname = (String) params[2];
			 String avatarUrl = (String) params[3];
			 String signature = (String) params[4];
			 String bgImg = (String) params[5];
			 
			 // act is compared with equals, so it must not be null.
			 if(act.equals("3")) {
				 this.result = service.updateProfileStatus(act, fid, nickname, avatarUrl, signature, bgImg);
			 }
			 else if(act.equals("0")) {
				 this.result = service.getProfile(act, fid, nickname, avatarUrl, signature, bgImg);
			 }
			 
		} catch (ServiceException e) {

			e.printStackTrace();
			
			this.error = e;
			
			result = false;

		}
		
		return result;
	}

}
