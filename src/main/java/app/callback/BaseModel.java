/*
 * Abstract serializable root for model classes, with a fixed serialVersionUID.
 */
package app.callback;

import java.io.Serializable;

/**
 * Model基类
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
