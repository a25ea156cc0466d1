package parsec.appexpert;

import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;

/**
 * Result of the panel's screenshot: the JPEG path is offered to the share targets. The panel is
 * shown again whatever the outcome.
 */
final class ShareScreenshotCallback extends TaskListener {
	final ActionDispatcher dispatcher;

	ShareScreenshotCallback(ActionDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public final void onSuccess(Object result) {
		if (dispatcher.item != null) {
			dispatcher.item.present();
		}
		String path = (String) result;
		AppUtils.shareImage(GlobalApplication.instance, path,
				GlobalApplication.instance.getString(R.string.screenshot),
				GlobalApplication.instance.getString(R.string.app_name));
	}

	@Override
	public final void onFailure(Throwable t) {
		if (dispatcher.item != null) {
			dispatcher.item.present();
		}
	}
}
