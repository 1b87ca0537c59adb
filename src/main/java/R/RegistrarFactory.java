/*
 * Maps a fixed index to one of nine static creation methods, so one class can act as the
 * ComponentFactory for several components. The index is set once in the constructor, and create
 * switches on it on every call, passing the container through unchanged and returning whatever the
 * chosen method returns.
 */
package R;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarFactory implements ComponentFactory {
    public final int index;

    @Override
    public final Object create(ComponentContainer container) {
        switch (index) {
            case 0:
                return TransportRegistrar.c(container);

            case 1:
                return TransportRegistrar.b(container);

            case 2:
                return TransportRegistrar.a(container);

            case 3:
                return ExecutorsRegistrar.g(container);

            case 4:
                return ExecutorsRegistrar.e(container);

            case 5:
                return ExecutorsRegistrar.a(container);

            case 6:
                return ExecutorsRegistrar.d(container);

            case 7:
                return FirebaseInstallationsRegistrar.a(container);

            // Index 8 and every value outside 0 to 7, negatives included, land here.
            default:
                return DefaultUserAgentPublisher.a(container);
        }
    }

    public RegistrarFactory(int index) {
        this.index = index;
    }
}
