/*
 * Subclasses NextStep without adding any fields or methods.
 */
package com.gardavik.po.model;

import com.gardavik.model.step.NextStep;

public class PoDetailModel extends NextStep {
}
