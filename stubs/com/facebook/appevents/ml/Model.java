// Stand-in for the Facebook SDK (not available here): on-device ML model of app events; never loaded.
package com.facebook.appevents.ml;

public final class Model {
}
