/*
 * Enum of three scroll-direction constants: UP, DOWN and NOMAL.
 */
package com.velvafen.views;

enum ScrollDirection {
    UP, DOWN, NOMAL;
}
