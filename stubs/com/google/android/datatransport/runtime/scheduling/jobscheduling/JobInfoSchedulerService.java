// Stand-in for the Firebase transport runtime's job service (not served): the members the app's merged dispatcher calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int a;
}
