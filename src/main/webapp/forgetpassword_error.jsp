<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Password reminder</title></head>
<body>The user ID or holidex code is not correct.</body>
</html>
