package com.miderex.harbourcimoc;

import comicsite.ComicSiteServer;

import org.junit.rules.ExternalResource;

/**
 * Runs the comic site's stand-in around each test, with the app's setting pointed at it.
 */
public class ComicSiteRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        ComicSiteServer.start(0);
        System.setProperty("comicsite.url", ComicSiteServer.baseUrl());
    }

    @Override
    protected void after() {
        ComicSiteServer.stop();
        System.clearProperty("comicsite.url");
    }
}
