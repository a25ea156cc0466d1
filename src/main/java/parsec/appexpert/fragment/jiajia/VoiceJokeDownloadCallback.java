/*
 * Task callbacks for downloading a voice joke before its click is handled. Both outcomes call the
 * fragment's handleItemClick with the same holder and item. Success passes filePath. Failure
 * deletes the file at filePath and passes an empty path.
 */
package parsec.appexpert.fragment.jiajia;

import java.io.File;

import parsec.appexpert.model.MediaItem;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;

final class VoiceJokeDownloadCallback extends TaskListener
{
    VoiceJokeDownloadCallback(final VoiceJokeFragment fragment, final VoiceJokeViewHolder viewHolder,
                              final MediaItem item, final String filePath)
    {
        super();
        this.fragment = fragment;
        holder = viewHolder;
        this.item = item;
        this.filePath = filePath;
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        AppUtils2.logDebug(tag, "onFailed");
        // Deletion errors are only printed, so the click is still handled after a failed download.
        try
        {
            (new File(filePath)).delete();
        }
        catch(final Exception e)
        {
            e.printStackTrace();
        }
        fragment.handleItemClick(holder, item, "");
    }

    @Override
    public final void onStart()
    {
        AppUtils2.logDebug(tag, "onPreExecute");
    }

    @Override
    public final void onSuccess(final Object obj)
    {
        AppUtils2.logDebug(tag, "onSucceed");
        fragment.handleItemClick(holder, item, filePath);
    }

    final String             filePath;
    final VoiceJokeViewHolder holder;
    final MediaItem          item;
    final VoiceJokeFragment  fragment;
}
