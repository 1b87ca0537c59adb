package app.profile2;

import app.base2.ReportTask;

/**
 * Outcome of looking up a user's profile: the API code and, on success, the profile.
 */
public class ProfileResult extends ReportTask {

    public UserInfo2 profile;

    @Override
    public boolean isValid() {
        // A success code without a profile still counts as invalid.
        return super.isValid() && this.profile != null;
    }
}
