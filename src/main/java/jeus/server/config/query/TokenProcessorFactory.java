package jeus.server.config.query;

/**
 * Chooses the processor of the token just taken. Reading walks with the reader. Creating fills
 * absent steps on the way and sets the target at the last token; a missing list entry is made
 * first, so the target takes its place. Updating needs every step to exist; deleting sets the last
 * token to nothing.
 */
class TokenProcessorFactory {

    static TokenProcessor getTokenProcessor(ProcessingEnvironment env) {
        boolean last = !env.hasNext();
        switch (env.getOperation()) {
        case CREATE:
            if (!last)
                return new FillerProcessor();
            final FillerProcessor filler = new FillerProcessor();
            final LastTokenProcessor setter = new LastTokenProcessor(env.getTarget(), filler);
            return new TokenProcessor() {
                public Object process(Object context, Token token) {
                    if (token instanceof ConditionAttribute)
                        filler.process(context, token);
                    return setter.process(context, token);
                }
            };
        case UPDATE:
            return last ? new LastTokenProcessor(env.getTarget(), new ReaderProcessor()) : new CheckerProcessor();
        case DELETE:
            return last ? new LastTokenProcessor(null, new ReaderProcessor()) : new ReaderProcessor();
        default:
            return new ReaderProcessor();
        }
    }
}
