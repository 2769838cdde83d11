package com.gardavik.transfer;

import com.gardavik.model.step.NextStep;

/**
 * Adds nothing to NextStep; TransferViewModel loads its nested state through this class's loader.
 */
public class TransferStateModel extends NextStep {

}
