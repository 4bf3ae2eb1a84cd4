// Stand-in for the Playersuper library: subtitle type (no members are used).
package com.Mrela.Playersuper;

public class subtitles {
}
