package app.core;

/**
 * The parameters of a payment as a pay channel keeps them.
 */
public class PayParams {
}
