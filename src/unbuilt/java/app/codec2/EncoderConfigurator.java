/*
 * Receives a registry so an implementation can add its encoders to it.
 */
package app.codec2;

public interface EncoderConfigurator {
   void configure(EncoderRegistry registry);
}
