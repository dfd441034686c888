/*
 * Holds one public array of resource IDs.
 */
package com.zalmemex.ai.face.star.bean;

public class ItemDTO {
    public int[] res_ids;
}
