// Stand-in for the Edmodo cropper's EdgePair, under the obfuscated name com.edmodo.cropper.cropwindow.a.c that
// the handle helpers (cropwindow.b) call: the two edges a handle moves, a first and b second.
package com.edmodo.cropper.cropwindow.a;

public final class c {
    public a_2 a;
    public a_2 b;

    public c(a_2 a, a_2 b) {
        this.a = a;
        this.b = b;
    }
}
