/*
 * Counts down a set of tasks and tells the activity when all of them are done. execute sets the
 * counter, prepares every task on a pool thread, then posts their run() calls to the main thread.
 * Each task reports its end through onTaskEvent, which posts to the main thread, so the counter is
 * only decremented there. A task that never calls onTaskEvent keeps onTasksCompleted from ever
 * running.
 */
package in.droom.online_obv_app.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.AppInfoDataModel;
import in.droom.online_obv_app.models.AppInfoResponse;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.StaticDataLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs tasks for an activity and calls its onTasksCompleted() once every task has reported its end
 * through onTaskEvent(). Without tasks (execute(null)) it runs the start-up tasks: the static content
 * and the app info.
 */
public class TaskManager {
    private final BaseActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pending;

    public TaskManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Prepares the tasks in the background, then runs them on the main thread.
     */
    public void execute(BaseMigrationTask... tasks) {
        // An empty or null task list runs the two start-up tasks.
        final BaseMigrationTask[] list = tasks == null || tasks.length == 0
                ? new BaseMigrationTask[]{new StaticDataTask(activity, this), new AppInfoTask(activity, this)} : tasks;
        // Set before any task can finish, so an early onTaskEvent cannot reach 0 too soon.
        pending = list.length;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // All prepare() calls run one after another on a single pool thread, and only then
                // are the run() calls posted.
                for (BaseMigrationTask task : list)
                    task.prepare();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseMigrationTask task : list)
                            task.run();
                    }
                });
            }
        });
    }

    private void onTaskFinished() {
        // The callback is skipped when the activity is already finishing.
        if (--pending == 0 && !activity.isFinishing())
            activity.onTasksCompleted();
    }

    /**
     * One task: prepare() runs in the background, run() on the main thread; the task calls
     * onTaskEvent() when it is done (also when it failed).
     */
    public abstract static class BaseMigrationTask {
        protected final BaseActivity activity;
        private final TaskManager taskManager;
        /**
         * Makes repeated onTaskEvent calls from one task count only once.
         */
        private boolean finished;

        public BaseMigrationTask(BaseActivity activity, TaskManager taskManager) {
            this.activity = activity;
            this.taskManager = taskManager;
        }

        protected void prepare() {
        }

        protected abstract void run();

        public void onTaskEvent() {
            // Posting lets network callbacks and other threads report safely, since finished and
            // the counter are only touched on the main thread.
            taskManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        finished = true;
                        taskManager.onTaskFinished();
                    }
                }
            });
        }
    }

    /**
     * Loads the static content (saved copy or assets) into AppConstants.staticDataEntity.
     */
    private static class StaticDataTask extends BaseMigrationTask {
        StaticDataTask(BaseActivity activity, TaskManager taskManager) {
            super(activity, taskManager);
        }

        @Override
        protected void prepare() {
            // Loads only when no content is held yet, and the task still counts as finished right
            // after.
            if (AppConstants.staticDataEntity == null)
                new Loader(activity).load();
        }

        @Override
        protected void run() {
            onTaskEvent();
        }
    }

    /** StaticDataLoader's loading, run in this task's thread instead of its own. */
    private static class Loader extends StaticDataLoader {
        Loader(BaseActivity activity) {
            super(activity, false);
        }

        void load() {
            // Calls the loader's work on the pool thread that runs prepare(), so the content is
            // loaded before run() is posted.
            doInBackground();
        }
    }

    /**
     * Sends this device to /app_info_for_apps and keeps the answer: update prompt, scanner switches,
     * the device as the server knows it, the scan questions and the NPS switch. Then tells the open
     * screens with APP_INFO_RECEIVED, or APP_INFO_RECEIVED_FORCED when no app info could be had.
     */
    private static class AppInfoTask extends BaseMigrationTask {
        AppInfoTask(BaseActivity activity, TaskManager taskManager) {
            super(activity, taskManager);
        }

        @Override
        protected void prepare() {
            // Set on the pool thread before run() starts the request.
            AppConstants.DEVICE_BRAND = Build.MANUFACTURER;
            AppConstants.DEVICE_NAME = Build.MODEL;
            AppConstants.DEVICE_STORAGE = GlobalMethods.getDeviceCapacity();
        }

        @Override
        protected void run() {
            APIRequestHandler.getInstance().getAppInfo(new Callback<AppInfoResponse>() {
                @Override
                public void onResponse(Call<AppInfoResponse> call, Response<AppInfoResponse> response) {
                    AppInfoResponse body = response.body();
                    // Counts as received only with a body, a "success" code in any case, and data.
                    boolean received = body != null && "success".equalsIgnoreCase(body.getCode()) && body.getData() != null;
                    if (received)
                        apply(body.getData());
                    // Called on both paths, so a failed request still ends the task.
                    done(received);
                }

                @Override
                public void onFailure(Call<AppInfoResponse> call, Throwable t) {
                    t.printStackTrace();
                    done(false);
                }
            });
        }

        private void apply(AppInfoDataModel info) {
            AppConstants.APP_UPDATE_REQUIRED = info.getIs_update_required();
            AppConstants.APP_UPDATE_MESSAGE = info.getMessage();
            // The server uses 1 as on; any other value turns the switch off.
            AppConstants.CAN_SCAN_PHONE = info.getShow_scan_screen() == 1;
            AppConstants.NUMBER_SCANNER_ENABLED = info.getShow_number_plate_scanner() == 1;
            AppConstants.OBV_DEVICE_MAKE = info.getMake();
            AppConstants.OBV_DEVICE_MODEL = info.getModel();
            AppConstants.OBV_DEVICE_PHOTO = info.getPhoto();
            // Saves the raw value as a string, while nps_enabled is saved as a boolean.
            GlobalMethods.saveToPrefs("can_scan_phone_v3", String.valueOf(info.getShow_scan_screen()), GlobalMethods.STRING);
            GlobalMethods.saveToPrefs("nps_enabled", info.getFeedback_popup_enable() == 1, GlobalMethods.BOOLEAN);
            // Without questions in the answer, any earlier saved copy stays.
            if (info.getScanning_questions() != null)
                GlobalMethods.saveToPrefs("scan_metadata", new Gson().toJson(info.getScanning_questions()), GlobalMethods.STRING);
        }

        private void done(boolean received) {
            Intent intent = new Intent(received ? "APP_INFO_RECEIVED" : "APP_INFO_RECEIVED_FORCED");
            // Limits the broadcast to receivers in this app's package.
            intent.setPackage(activity.getPackageName());
            activity.getApplicationContext().sendBroadcast(intent);
            onTaskEvent();
        }
    }
}
