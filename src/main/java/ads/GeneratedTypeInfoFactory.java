/*
 * Gives TypeInfo for GeneratedRecord subclasses through the shared INSTANCE. isSupported is a
 * plain assignability check. messageInfoFor rejects any other class with IllegalArgumentException,
 * then asks the type's default instance for its info through runMethod(3, null, null).
 */
package ads;

public final class GeneratedTypeInfoFactory implements TypeInfoFactory {

  public static final GeneratedTypeInfoFactory INSTANCE = new GeneratedTypeInfoFactory();

  @Override
  public final TypeInfo messageInfoFor(Class<?> messageType) {
    if (!GeneratedRecord.class.isAssignableFrom(messageType)) {
      String valueOf = String.valueOf(messageType.getName());
      throw new IllegalArgumentException(valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
    }

    try {
      // Any exception here, including a ClassCastException from the cast, is rethrown as a
      // RuntimeException that names the class and keeps the cause.
      return (TypeInfo)
        GeneratedRecord.defaultInstanceOf(messageType.asSubclass(GeneratedRecord.class)).runMethod(3, null, null);
    } catch (Exception ex) {
      String valueOf = String.valueOf(messageType.getName());
      throw new RuntimeException(valueOf.length() != 0 ? "Unable to get message info for ".concat(valueOf) : new String("Unable to get message info for "), ex);
    }
  }

  @Override
  public final boolean isSupported(Class<?> messageType) {
    return GeneratedRecord.class.isAssignableFrom(messageType);
  }

}
