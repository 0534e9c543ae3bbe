/*
 * Stand-in for Umeng's promoter SDK (newxp) core: the base type of one promoted item. The SDK is
 * not available here; the project's own promoter kinds (UMEWallPromoter) extend it.
 */
package com.umeng.newxp;

public class Promoter {
}
