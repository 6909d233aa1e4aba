// Stands in for datatransport's JobInfoSchedulerService: the job that uploads one backend's stored events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import unnamed.DispatchTask;
import unnamed.EventEnvelope;
import unnamed.FlushTask;

public class JobInfoSchedulerService extends JobService {
    /** How many upload jobs have started in this process. */
    public static int h;

    @Override
    public boolean onStartJob(JobParameters params) {
        h++;
        String backend = params.getExtras().getString("backendName", "cct");
        new Thread(() -> {
            new FlushTask(new EventEnvelope(backend)).flush();
            new Handler(Looper.getMainLooper()).post(new DispatchTask(22, this, params));
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
