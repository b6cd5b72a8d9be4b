package restore;

import app.install.StatsReporter;
import config.AppConfig;
import ltd.sd.common.core.service.DownloadService;

/**
 * The download service's background work: fetches the remote configuration from the server, then the listed files,
 * then stops the service.
 */
public final class RestoreTask implements Runnable {
    private final int kind;
    private final DownloadService service;
    private final DownloadService context;

    /** kind 4: restore every list of the service; the flag is not read. */
    public RestoreTask(int kind, DownloadService service, DownloadService context, boolean flag) {
        this.kind = kind;
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 4) {
            String config = new StatsReporter(service).fetchConfig();
            if (!config.isEmpty()) {
                AppConfig.saveConfig(service, config);
            }
            DownloadService.restoreLocalFiles(service, context);
            DownloadService.restoreLocalFilePairs(service, context);
            DownloadService.restoreLocalFilesInGroups(service, context);
            service.handler.sendEmptyMessage(0);
        }
    }
}
