/*
 * Receives the meta request result, ignores a null or empty string, and hands the rest to
 * CustomActionLoader.processMetaJson. Exceptions are printed only.
 */
package parsec.appexpert;

import android.text.TextUtils;

import parsec.appexpert.task.TaskListener;

final class MetaCallback extends TaskListener
{

    @Override
    public final void onSuccess(Object result)
    {
        String resp = (String)result;
        if (TextUtils.isEmpty(resp))
        	return;
        try 
        {
            CustomActionLoader.processMetaJson(resp);
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

}
