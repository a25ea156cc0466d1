package parsec.appexpert.task;

import parsec.appexpert.utils.AppUtils;

public abstract class TaskListener {

	public String tag = "OnTaskExecuteListener";

	/**
	 * Called before executing the task.
	 */
	public void onStart() {
		AppUtils.logDebugMessage(tag, "");
	}

	/**
	 * Called when the task executed successfully.
	 * <p>
	 * Implement the method to get the task's result.
	 * 
	 * @param result
	 *            The task's result.
	 */
	public void onSuccess(Object result) {

		AppUtils.logDebugMessage(tag, "onSucceed");
	}

	/**
	 * Called when failed in executing the task.
	 * 
	 * @param t
	 *            The throwable thrown during the task's execution.
	 */
	public void onFailure(Throwable t) {

		AppUtils.logDebugMessage(tag, "onFailed");

	}

	/**
	 * Called when the operation was cancelled.
	 */
	public void onCancel() {

		AppUtils.logDebugMessage(tag, "onCancelled");
	}

}
