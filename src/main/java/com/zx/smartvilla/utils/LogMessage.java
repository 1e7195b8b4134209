/*
 * Sets up log4j through LogConfigurator when an instance is constructed: any existing log file at
 * the fixed external-storage path is deleted, the root level is set to DEBUG, and the shared
 * static gLogger is then fetched under the name "smarthome".
 */
package com.zx.smartvilla.utils;

import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogMessage {
    /**
     * Stays null until a LogMessage is constructed, and each new instance reconfigures logging and
     * reassigns it.
     */
    public static Logger gLogger = null;

    public LogMessage() {
        configLog();
    }

    public void configLog() {
        LogConfigurator logConfigurator = new LogConfigurator();

        String log_name = Environment.getExternalStorageDirectory() + File.separator + "smarthomeLog" + File.separator + "smarthome.log";
        File log_file = new File(log_name);
        if (log_file.exists()) {
            log_file.delete();
        }
        logConfigurator.setFileName(log_name);
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.configure();

        gLogger = Logger.getLogger("smarthome");
    }
}
