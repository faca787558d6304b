/*
 * Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine), which no registry here serves.
 * The app hands one to the picker; this stand-in's picker is the system's, which draws its own
 * thumbnails, so nothing calls into the engine.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
