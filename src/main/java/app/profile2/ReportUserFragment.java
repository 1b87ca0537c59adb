/*
 * Supplies the base dialog's hooks for reporting a user profile: the help text, the reasons array
 * and the title, plus createDescriptor, which sends the report and returns its result.
 */
package app.profile2;

import android.content.Context;

import app.api.ApiRequest;
import app.api.response.ApiClient;
import com.pelrano.memedroid.R;
import app.base2.ReportTask;
import ui.AccountRecord;
import ui.BaseDialogFragment;

public class ReportUserFragment extends BaseDialogFragment {

	@Override
	public final ReportTask createDescriptor(final Context context, final AccountRecord color){
		SessionManager manager = ReviewGate.getSessionManager(context);
		// The reported username comes from the fragment arguments; the chosen reason is the
		// record's token and the free-text comment is its accountName.
		String username = getArguments().getString("OkUj7h&hg:dg_dA2v");
		String reason = color.token;
		ReportTask task = new ReportTask();
		ApiClient client = manager.apiClient;
		ApiRequest request = new ApiRequest("report_user_profile", 1);
		request.add(username, "username");
		request.add(reason, "reason");
		request.add(color.accountName, "user_comments");
		// Runs on the calling (background) thread; the task is filled in before it is returned.
		client.executeSafely(task, request);
		return task;
	}

	@Override
	public final String buildMessage(final Context context) {
		return context.getString(R.string.report_comment_help);
	}

	@Override
	public final int getChoicesResId() {
		return R.array.user_report_reasons;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.report_user_profile);
	}
}
