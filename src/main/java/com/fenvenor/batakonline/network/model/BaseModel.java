package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * A base class for the models.
 */
public class BaseModel implements Serializable {
}
