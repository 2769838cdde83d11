/*
 * Adds nothing to NextStep; it gives the requisition view model its state type.
 */
package com.gardavik.item;

import com.gardavik.model.step.NextStep;

public class StateModel extends NextStep {
}
