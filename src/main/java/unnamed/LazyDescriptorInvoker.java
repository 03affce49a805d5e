/*
 * Lazy value provider whose kind selects one of three computations on owner: the serializer's
 * child serializers, descriptors of its type-parameter serializers, or a structure built from the
 * element readers.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyDescriptorInvoker implements ContextFunction {
    public final int kind;
    public final DescriptorOwner owner;

    public LazyDescriptorInvoker(DescriptorOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ChildSerializer[] childSerializers = owner.serializer.childSerializers();
                // A null array is replaced with the shared empty array so callers never get null.
                return childSerializers == null ? CommonUtils.EMPTY_ARRAY : childSerializers;
            case 1:
                ChildSerializer[] serializers = owner.serializer.typeParametersSerializers();
                ArrayList descriptorList;
                if (serializers != null) {
                    descriptorList = new ArrayList<>(serializers.length);
                    for (ChildSerializer serializer : serializers) {
                        descriptorList.add(serializer.getDescriptor());
                    }
                } else {
                    // With no type-parameter serializers, null rather than an empty list is passed
                    // on, and AlarmPolicy.toTypeArguments decides the result.
                    descriptorList = null;
                }
                return AlarmPolicy.toTypeArguments(descriptorList);
            default:
                // owner.elements is read through getValue and cast to an array of element readers.
                KmElementReader[] readers = (KmElementReader[]) owner.elements.getValue();
                return MapSupport.buildStructure(owner, readers);
        }
    }
}
