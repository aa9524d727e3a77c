package com.tallalix.home;

import android.os.AsyncTask;

class Launcher$ReadLocaleConfigurationTask extends AsyncTask<Void, Void, Launcher$LocaleConfiguration> {
    final Launcher launcher;

    Launcher$ReadLocaleConfigurationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Reads the configuration off the UI thread. onPostExecute then publishes it and runs the
     * locale check back on the UI thread.
     */
    protected Launcher$LocaleConfiguration doInBackground(Void... params) {
        Launcher$LocaleConfiguration configuration = new Launcher$LocaleConfiguration();
        Launcher.readConfiguration(launcher, configuration);
        return configuration;
    }

    protected void onPostExecute(Launcher$LocaleConfiguration configuration) {
        Launcher.sLocaleConfiguration = configuration;
        launcher.checkForLocaleChange();
    }
}
