package androidx.databinding;

/**
 * The binding-adapter component type that the data-binding compiler writes in a Gradle build. The
 * app's layouts use no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
