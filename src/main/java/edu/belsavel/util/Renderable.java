package edu.belsavel.util;

/**
 * Marks data that a view can render.
 */
public interface Renderable {
}
