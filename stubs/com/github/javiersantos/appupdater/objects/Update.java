// Stand-in for AppUpdater's Update (the latest version found; never produced by the stand-in).
package com.github.javiersantos.appupdater.objects;

public class Update {
}
