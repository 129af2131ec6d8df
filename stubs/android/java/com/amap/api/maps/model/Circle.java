/*
 * Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK, written for this project (AMap
 * needs a device, a renderer and AMap's servers). What AMap.addCircle returns; the stand-in map keeps
 * and draws no circles.
 */
package com.amap.api.maps.model;

/**
 * A circle on the map.
 */
public final class Circle {
}
