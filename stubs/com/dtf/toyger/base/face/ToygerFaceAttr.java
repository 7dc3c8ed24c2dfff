package com.dtf.toyger.base.face;

import com.dtf.toyger.base.algorithm.TGFaceAttr;

/**
 * Stand-in for the face SDK's face attributes of a captured frame.
 */
public class ToygerFaceAttr extends TGFaceAttr {
}
