// Stand-in for the cast companion library: no cast device here, so the manager is a type only.
package com.google.android.libraries.cast.companionlibrary.cast;

public class VideoCastManager {
}
