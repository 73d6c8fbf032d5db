package com.talnero.showme;

/**
 * Actions of the icons on a video grid cell.
 */
public interface VideoGridSelectListener {

    /** The cell's delete icon was tapped (delete mode). */
    void removeVideo(int position);

    /** The cell's share icon was tapped. */
    void showVideoMenu(int position);
}
