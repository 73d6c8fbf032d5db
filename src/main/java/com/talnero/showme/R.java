package com.talnero.showme;

public final class R {
}
