/*
 * Confirmation dialog for reporting an item. It supplies its message, title and list of choices
 * from resources, and builds the report task from the chosen record. The task is filled by an API
 * request that goes through a report component, which is created lazily under a class lock.
 */
package app.report;

import android.content.Context;

import app.api.ApiRequest;
import app.reporting.ReportComponent;
import app.reporting.ReportHolder;
import app.base2.ReportTask;
import app.util3.Executor;
import com.pelrano.memedroid.R;
import ui.AccountRecord;
import ui.BaseDialogFragment;

public class ReportFeature extends BaseDialogFragment
{

    @Override
    public final String buildMessage(Context context)
    {
        return context.getString(R.string.reportItemConfirmationMessage);
    }

    @Override
    public final String getTitle()
    {
        return getString(R.string.reportItemConfirmationTitle);
    }

    @Override
    public final int getChoicesResId()
    {
        return R.array.reportItemList;
    }

    @Override
    public final ReportTask createDescriptor(Context context, AccountRecord accountRecord)
    {
        ReportComponent component;
        // the report component is created once and shared
        synchronized (ReportHolder.class)
        {
            if (ReportHolder.instance == null)
            {
                ReportHolder.instance = new ReportComponent(context);
            }
            component = ReportHolder.instance;
        }
        // Record fields map onto request keys: timestamp becomes item_id, token becomes reason and
        // accountName becomes description.
        long itemId = accountRecord.timestamp;
        String reason = accountRecord.token;
        String description = accountRecord.accountName;
        ReportTask task = new ReportTask();
        Executor executor = component.executor;
        // The request names the report_item call. put takes the value first and the key second.
        ApiRequest request = new ApiRequest("report_item", 1);
        request.put(itemId, "item_id");
        request.put(reason, "reason");
        request.put(description, "description");
        // The request runs synchronously on the calling thread through the component's executor;
        // the filled task is returned.
        executor.executeSafely(task, request);
        return task;
    }
}
