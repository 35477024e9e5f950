/*
 * Runs as a TaskManager task and ends itself at once unless there is a saved email and the saved
 * status is not "2". Otherwise this task is handed to checkPremiumUser, whose handling has to call
 * onTaskEvent, or the manager never completes.
 */
package in.droom.online_obv_app.tasks;

import android.text.TextUtils;

import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.util.GlobalMethods;

/**
 * Brings the saved user up to date: a known email that is not signed in to premium is checked with
 * the server, which marks a premium account (user_status "1").
 */
public class UserMigrationTask extends TaskManager.BaseMigrationTask {

    public UserMigrationTask(BaseActivity activity, TaskManager taskManager) {
        super(activity, taskManager);
    }

    @Override
    protected void run() {
        String email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String status = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
        // An empty or missing email also ends the task at once.
        if (!TextUtils.isEmpty(email) && !"2".equals(status))
            APIRequestHandler.getInstance().checkPremiumUser(email, this, activity);
        else
            onTaskEvent();
    }
}
