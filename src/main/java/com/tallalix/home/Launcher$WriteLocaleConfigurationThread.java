package com.tallalix.home;

class Launcher$WriteLocaleConfigurationThread extends Thread {
    final Launcher launcher;
    final Launcher$LocaleConfiguration localeConfiguration;

    Launcher$WriteLocaleConfigurationThread(Launcher launcher, String name, Launcher$LocaleConfiguration localeConfiguration) {
        super(name);
        this.launcher = launcher;
        this.localeConfiguration = localeConfiguration;
    }

    /**
     * Writes the configuration on this named thread, not on the thread that started it.
     */
    public void run() {
        Launcher.writeConfiguration(launcher, this.localeConfiguration);
    }
}
